import java.awt.Image;
import java.awt.image.PixelGrabber;

public final class Pixelator3 {
int[][] imgpixels;
public Pixelator3(Image img) {
	int i;
	int w=img.getWidth(null);
	int h=img.getHeight(null);
	int[] pix=new int[w*h];
	// Grab the whole image in the default RGB model, one int per pixel, row by row
	try {new PixelGrabber(img,0,0,w,h,pix,0,w).grabPixels();}
	catch (InterruptedException e){}
	imgpixels=new int[h][w];
	for (i=0;i<h;i++)
		System.arraycopy(pix,i*w,imgpixels[i],0,w);
	}
}
