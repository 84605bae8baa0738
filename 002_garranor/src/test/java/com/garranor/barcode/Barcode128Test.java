/*
 * Checks that Barcode128 and the sample bean demo write readable images, comparing widths and
 * heights across the genBarcode overloads.
 */
package com.garranor.barcode;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Barcode128Test {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	BufferedImage read(String name) throws IOException {
		BufferedImage img = ImageIO.read(new File(tmp.getRoot(), name));
		assertNotNull(name, img);
		return img;
	}

	@Test
	public void writesPngsNamedByEachForm() throws IOException {
		String dir = tmp.getRoot().getPath();
		Barcode128.genBarcode(dir, "12345");
		Barcode128.genBarcode(dir, "long", "1234567890ABCDEFGHIJ");
		Barcode128.genBarcode(dir, "TALL", "tall", 8);
		// Longer content yields a wider image, and the call with the extra number yields a taller
		// one than the two-argument form.
		assertTrue(read("long.png").getWidth() > read("12345.png").getWidth());
		assertTrue(read("tall.png").getHeight() > read("12345.png").getHeight());
	}

	/** The demos write to the Windows paths "D:/" and "d:/", folders of the working directory here. */
	@Test
	public void demosWriteTheirImages() throws IOException {
		File upper = new File("D:"), lower = new File("d:");
		// On a file system that ignores case both names are the same folder, and the second mkdir
		// simply returns false.
		upper.mkdir();
		lower.mkdir();
		try {
			Barcode128.main(new String[0]);
			SampleBitmapBarcodeWithBean.main(new String[0]);
			assertTrue(ImageIO.read(new File(upper, "test.png")).getWidth() > 0);
			assertTrue(ImageIO.read(new File(lower, "out5.jpg")).getWidth() > 0);
		} finally {
			// The files come before their folders because File.delete removes only empty folders.
			for (File f : new File[]{new File(upper, "test.png"), new File(lower, "out5.jpg"), upper, lower}) {
				f.delete();
			}
		}
	}
}
