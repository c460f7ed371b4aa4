package game;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class BufferedImageLoader {

	/**
	 * The path resolves against this class's package unless it starts with a slash.
	 */
	public BufferedImage loadBufferedImage(String path) throws IOException {
		/*
		 * Returns the image of this classpath resource.
		 */

		return ImageIO.read(getClass().getResource(path));
	}
}
