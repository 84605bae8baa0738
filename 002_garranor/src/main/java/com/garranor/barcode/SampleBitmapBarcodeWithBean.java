package com.garranor.barcode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;
import org.krysalis.barcode4j.tools.UnitConv;

/**
 * Standalone demo that writes one Code 128 barcode to a fixed path as a monochrome JPEG.
 */
public class SampleBitmapBarcodeWithBean {

    public static void main(String[] args) {
        try {
            //Create the barcode bean
            Code128Bean b128 = new Code128Bean();
            // The module width below is 1/150 inch, about 0.169 mm, one pixel at this dpi.
            final int dpi = 150;

            //Configure the barcode generator
            b128.setModuleWidth(UnitConv.in2mm(1.0f / dpi)); //makes the narrow bar
            //width exactly one pixel
            b128.doQuietZone(false);

            //Open output file
            File outputFile = new File("d:/out5.jpg");
            // The inner finally runs only once the stream is open. Any failure, including the open
            // itself, reaches the outer catch and is printed.
            OutputStream out = new FileOutputStream(outputFile);
            try {
                //Set up the canvas provider for monochrome JPEG output
                BitmapCanvasProvider canvas = new BitmapCanvasProvider(
                        out, "image/jpeg", dpi, BufferedImage.TYPE_BYTE_BINARY, false, 0);

                //Generate the barcode
                b128.generateBarcode(canvas, "+-*/=_");

                //Signal end of generation
                canvas.finish();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
