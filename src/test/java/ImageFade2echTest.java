import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageFade2echTest {
	@Rule public TemporaryFolder dir=new TemporaryFolder();

	// Opens, as the program does, a page with two single-colour images, of which only the first has a URL
	ImageFade2ech open() throws Exception {
		image("a.png",0xc80064);
		image("b.png",0x0064c8);
		File page=dir.newFile("index.html");
		Files.write(page.toPath(),("<applet code=\"ImageFade2ech.class\" width=\"20\" height=\"10\">\n"
			+"<param name=\"IMAGE.0\" value=\"a.png\"><param name=\"URL.0\" value=\"link.html\">\n"
			+"<param name=\"IMAGE.1\" value=\"b.png\"><param name=\"TARGET\" value=\"main\">\n"
			+"<param name=\"PAUSE\" value=\"0\"><param name=\"TRANSITION.STEPS\" value=\"2\">\n"
			+"<param name=\"TRANSITION.SPEED\" value=\"500\">\n</applet>\n").getBytes("UTF-8"));
		// The viewer's constructor runs init() and shows the frame, but only its main() calls
		// start(), so each test decides whether and how the show runs.
		return (ImageFade2ech)new AppletViewer(page.getPath()).applet;
	}

	void image(String name,int rgb) throws Exception {
		BufferedImage im=new BufferedImage(20,10,BufferedImage.TYPE_INT_RGB);
		for (int x=0;x<20;x++)
			for (int y=0;y<10;y++)
				im.setRGB(x,y,rgb);
		ImageIO.write(im,"png",new File(dir.getRoot(),name));
	}

	String link(){
		return new File(dir.getRoot(),"link.html").toURI().toString();
	}

	// What the viewer prints while r runs
	String out(Runnable r){
		ByteArrayOutputStream b=new ByteArrayOutputStream();
		PrintStream old=System.out;
		System.setOut(new PrintStream(b,true));
		try {r.run();}
		finally {System.setOut(old);}
		return b.toString().trim();
	}

	void mouse(ImageFade2ech applet,int id){
		// dispatchEvent handles the event on the calling thread, so anything it prints lands
		// inside out()'s capture.
		applet.dispatchEvent(new MouseEvent(applet,id,0,0,5,5,1,false));
	}

	void await(ImageFade2ech applet,int rgb) throws InterruptedException {
		// Polls every 10 ms for up to 10 s; the mask drops the alpha byte that getRGB includes.
		for (long end=System.currentTimeMillis()+10000;System.currentTimeMillis()<end;Thread.sleep(10))
			if ((((BufferedImage)applet.bufferI).getRGB(5,5)&0xffffff)==rgb) return;
		fail("the buffer never showed "+Integer.toHexString(rgb));
	}

	@Test public void showFadesFromOneImageIntoTheNextUntilStopped() throws Exception {
		ImageFade2ech applet=open();
		// The test creates and starts the thread itself, because start() with this page refuses to
		// run the show.
		Thread show=applet.animator=new Thread(applet);
		show.start();
		await(applet,0xc80064);
		// Halfway blend per channel with two steps: c8/00 gives 64, 00/64 gives 32, 64/c8 gives
		// 96.
		await(applet,0x643296);
		await(applet,0x0064c8);
		applet.stop();
		show.join(5000);
		assertFalse(show.isAlive());
		assertNull(applet.animator);
	}

	@Test public void startWithoutAuthorAndCopyrightStartsNoShow() throws Exception {
		ImageFade2ech applet=open();
		assertEquals("AUTHOR & COPYRIGHT parameters are incorrect.",out(applet::start));
		assertEquals(Thread.State.NEW,applet.animator.getState());
	}

	@Test public void statusBarShowsTheLinkOfTheImageInView() throws Exception {
		ImageFade2ech applet=open();
		assertEquals("status: "+link(),out(() -> mouse(applet,MouseEvent.MOUSE_ENTERED)));
		// An empty status prints "status: ", which trim() turns into "status:".
		assertEquals("status:",out(() -> mouse(applet,MouseEvent.MOUSE_EXITED)));
		// Image 1 has no URL.1 parameter, so nothing is printed.
		applet.index=1;
		assertEquals("",out(() -> mouse(applet,MouseEvent.MOUSE_ENTERED)));
	}

	@Test public void clickOpensTheLinkOfTheImageInViewInTheTarget() throws Exception {
		ImageFade2ech applet=open();
		assertEquals("showDocument: "+link()+" main",out(() -> mouse(applet,MouseEvent.MOUSE_RELEASED)));
		applet.index=1;
		assertEquals("",out(() -> mouse(applet,MouseEvent.MOUSE_RELEASED)));
	}
}
