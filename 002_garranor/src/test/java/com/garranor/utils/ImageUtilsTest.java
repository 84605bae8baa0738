/*
 * Checks that ImageUtils crops and shrinks JPEG files in place and writes base64 data URLs only
 * inside the given folder.
 */
package com.garranor.utils;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String dir() {
		return tmp.getRoot().getPath() + "/";
	}

	File image(String name, int w, int h) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.RED);
		// A red 30 by 30 square at 10,20 on white gives the crop a target to find.
		g.fillRect(10, 20, 30, 30);
		g.dispose();
		File f = new File(tmp.getRoot(), name);
		ImageIO.write(img, "jpg", f);
		return f;
	}

	@Test
	public void cropsTheGivenRegionInPlace() throws IOException {
		File f = image("a.jpg", 100, 80);
		ImageUtils.crop(dir(), "a.jpg", 10, 20, 40, 50, 30, 30);
		BufferedImage out = ImageIO.read(f);
		assertEquals(30, out.getWidth());
		assertEquals(30, out.getHeight());
		Color c = new Color(out.getRGB(15, 15));
		// JPEG compression shifts colours, so red is tested with thresholds instead of exact
		// values.
		assertTrue(c.getRed() > 200 && c.getGreen() < 60);
	}

	@Test
	public void shrinksLargeImagesInTwentyPercentSteps() throws IOException {
		File f = image("big.jpg", 2500, 1200);
		ImageUtils.resize(dir(), "big.jpg");
		BufferedImage out = ImageIO.read(f);
		// Five steps of 80%, each truncated: width goes 2500, 2000, 1600, 1280, 1024, 819 and
		// height 1200, 960, 768, 614, 491, 392. Scaling once and truncating at the end would give
		// 393.
		assertEquals(819, out.getWidth());
		assertEquals(392, out.getHeight());
	}

	@Test
	public void savesADataUrlInsideTheFolderOnly() throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		String url = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
		ImageUtils.saveFromDataURLBase64(url, tmp.getRoot().getPath(), "sig");
		// The decoded bytes are written as they are under a .jpg name, even though they hold a
		// PNG.
		assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(tmp.getRoot(), "sig.jpg").toPath()));
		try {
			// A name that climbs out of the folder with ../ is refused with an IOException.
			ImageUtils.saveFromDataURLBase64(url, tmp.getRoot().getPath(), "../out");
			fail();
		} catch (IOException expected) {
		}
	}
}
