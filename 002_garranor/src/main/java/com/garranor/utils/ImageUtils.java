/*
 * Crops and shrinks image files in place as JPEG, and saves the payload of a base64 data URL as a
 * JPEG file inside a folder. crop and the file-based resize join a folder prefix and a name with
 * no separator, so the prefix must end with one. The file-based resize hands the drawing to the
 * Image-based resize. saveFromDataURLBase64 checks its target with resolveInFolder before it
 * writes anything.
 */
package com.garranor.utils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;

public class ImageUtils {
	
	/**
	 * Overwrites the source file with the w-by-h region at x1, y1; getSubimage throws if that
	 * region runs past the image edge.
	 */
	public static void crop(String path, String picName, int x1, int y1, int x2, int y2, int w, int h) throws IOException {
        File file = new File(path + picName);
        BufferedImage buffImg = ImageIO.read(file);
        BufferedImage out = buffImg.getSubimage(x1, y1, w, h);//x1,y1,w,h
 
        ImageIO.write(out, "jpg", file);
	}

	public static void resize(String path, String picName) throws IOException {
        File file = new File( path + picName);
        BufferedImage buffImg = ImageIO.read(file);
        int buffH = buffImg.getHeight();
        int buffW = buffImg.getWidth();
        
        // shrink by 20% steps until both sides are at most 1000
        while( buffH > 1000 || buffW > 1000 ){
        	buffH = (int)(buffH-(buffH * 0.2)); //height
            buffW = (int)(buffW-(buffW * 0.2)); //width
        }
        // Example: 2500x1800 passes through five steps to 819x588, and truncating to int can shift
        // the aspect ratio slightly.
        Image img = buffImg.getScaledInstance(buffW, buffH, Image.SCALE_SMOOTH);//width,height
        ImageIO.write(resize(img, buffW, buffH, true), "jpg", file);
	}
	
	
	public static BufferedImage resize(Image originalImage, int scaledWidth, int scaledHeight, boolean preserveAlpha) {
		int imageType = preserveAlpha ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
		BufferedImage scaledBI = new BufferedImage(scaledWidth, scaledHeight, imageType);
		Graphics2D g = scaledBI.createGraphics();
		// With the Src composite, source pixels replace the target's pixels instead of blending
		// with them.
		if (preserveAlpha) {
			g.setComposite(AlphaComposite.Src);
		}
		g.drawImage(originalImage, 0, 0, scaledWidth, scaledHeight, null);
		g.dispose();
		return scaledBI;
	}
	
	public static void saveFromDataURLBase64(String dataURL , String path  ,String name) throws IOException{
		// Only temp[1] is decoded, which is the text after the first marker, up to any second one.
		// Without a marker nothing is written, and the file always gets a .jpg suffix.
		String[] temp = dataURL.split("base64,");
		
		if( temp.length > 1 )
		{
			String base64 = temp[1];
			File target = resolveInFolder(path, name + ".jpg");
			InputStream inputStream  = new ByteArrayInputStream( Base64.decodeBase64(base64) );
		  	OutputStream out = new FileOutputStream(target);
		  	byte[] buf = new byte[1024];
	        int len;
	        try {
	        	while ((len=inputStream.read(buf))>0) {
	        		out.write(buf,0,len);
	        	}
	        } finally {
	        	out.close();
	        	inputStream.close();
	        }
		}
	}

	/**
	 * Canonical paths resolve .. and links, so a name such as ../x lands outside base and throws
	 * IOException; a name that resolves to the folder itself throws too.
	 */
	private static File resolveInFolder(String path, String fileName) throws IOException {
		File base = new File(path + "/").getCanonicalFile();
		File target = new File(path + "/" + fileName).getCanonicalFile();
		if (!target.toPath().startsWith(base.toPath()) || target.equals(base)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		return target;
	}

}
