package com.garranor.barcode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;
import org.krysalis.barcode4j.tools.UnitConv;

public class Barcode128 {
    /**
     * At 150 dpi one module is 1/150 inch, about 0.169 mm (25.4 / 150), which is one pixel in the
     * image.
     */
    static final int dpi = 150;
    static String mime = "image/png";
    /**
     * One bean is shared by every call; each call resets module width, font size, bar height and
     * quiet zone on it before generating.
     */
    static Code128Bean c128 = new Code128Bean();


    /**
     * Generate Barcode
     * @param  outputFolder       path to folder
     * @param  data               text input, also used as file name
     * @throws java.io.IOException
     */
    public static void genBarcode(String outputFolder, String data) throws IOException {
        // The data text is also the file name, so it must be usable as one. Bar height defaults to
        // 2.
        genBarcode(outputFolder, data, data, 2);
    }

    /**
     * Generate Barcode
     * @param  outputFolder       path to folder
     * @param  fileName           file name save
     * @param  data               text input
     * @throws java.io.IOException
     */
    public static void genBarcode(String outputFolder, String fileName, String data) throws IOException {
        // Argument order differs here: the four-argument form takes data before fileName.
        genBarcode(outputFolder, data, fileName, 2);
    }

    /**
     * Generate Barcode
     * @param  outputFolder       path to folder
     * @param  data               text input
     * @param  fileName           file name save
     * @param  barHeight          bar height
     * @throws java.io.IOException
     */
    public static void genBarcode(String outputFolder, String data, String fileName, int barHeight) throws IOException {
        //Configure the barcode generator
        c128.setModuleWidth(UnitConv.in2mm(1.0f / dpi)); //makes the narrow bar
        //width exactly one pixel
        c128.setFontSize(2); //font size
        c128.setBarHeight(barHeight);
        // With no quiet zone the image has no blank margin around the bars.
        c128.doQuietZone(false);

        //Open output file
        File outputFile = new File(outputFolder + "/" + fileName + ".png");
        // The stream is opened before the try, so a failed open leaves nothing to close. The
        // finally closes it even when generation throws.
        OutputStream out = new FileOutputStream(outputFile);
        try {
            //Set up the canvas provider for monochrome PNG output
            BitmapCanvasProvider canvas = new BitmapCanvasProvider(
                    out, mime, dpi, BufferedImage.TYPE_BYTE_BINARY, false, 0);

            //Generate the barcode
            c128.generateBarcode(canvas, data);

            //Signal end of generation
            canvas.finish();
        } finally {
            out.close();
        }
    }

    /**Test Main*/
    public static void main(String[] args) {
        try {
            genBarcode("D:/", "test", "|410203025500\n" +
                    "01116548722530441657\n" +
                    "010305541\n" +
                    "73040");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
