import java.applet.Applet;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;
import java.net.URL;
import java.util.Vector;

public final class ImageFade2ech extends Applet implements Runnable {
boolean inapplet=false;
Graphics bufferG;
Image bufferI;
Image[] images;
int width;
int height;
int index;
int transition_count=10;
int transition_speed=100;
int pause=5000;
MediaTracker mt;
String target="_self";
Thread animator;
URL[] urls;
public void init() {
	Image im;
	int i;
	mt=new MediaTracker(this);
	width=this.size().width;
	height=this.size().height;
	if (bufferG==null){
		bufferI=this.createImage(width,height);
		bufferG=bufferI.getGraphics();}
	// Check the parameters
	if (getParameter("TARGET")!=null)
		target = getParameter("TARGET");
	if (getParameter("PAUSE")!=null)
		pause=Integer.parseInt(getParameter("PAUSE"));
	if (getParameter("TRANSITION.STEPS")!=null)
		transition_count=Integer.parseInt(getParameter("TRANSITION.STEPS"));
	if (getParameter("TRANSITION.SPEED")!=null)
		transition_speed=Integer.parseInt(getParameter("TRANSITION.SPEED"));
	// Load all the images into the vector until there are no more Image-tags
	Vector tempV = new Vector();
	for (i=0;getParameter("IMAGE."+i)!=null;i++){
		try {
			im=getImage(getDocumentBase(),getParameter("IMAGE."+i));
			if (im != null) tempV.addElement(im);
			mt.addImage(im, i);
			}
		catch (Exception e){
			}}
	// Copy the loaded images into an array of exactly the vector's size
	images = new Image[tempV.size()];
	tempV.copyInto(images);
	// One URL slot per image
	urls = new URL[images.length];
	// Now load all of the URLs into the array
	for (i=0;i<urls.length;i++)
		if (getParameter("URL."+i)!=null)
			try {urls[i]=new URL(getDocumentBase(),getParameter("URL."+i));
				}
			catch (Exception e){}
	index=0;
	}
	public void run() {
		int indexp1,start,t,alpha,red1,green1,blue1,red2,green2,blue2;
		Image[] trans=null;
		Pixelator3 p3a=null;
		Pixelator3 p3b=null;
		int[][] pixels=null;
		for (;;){
			// Check to see what message to display in the statusbar
			if (inapplet && urls[index]!=null)
				showStatus(urls[index].toString());
			else
				showStatus("");
			// Wraps to 0 after the last image, so the show loops. This needs at least one image,
			// since the modulo divides by images.length.
			indexp1=(index+1)%images.length;
			start=(int)System.currentTimeMillis();
			// Show the current image and wait until the next one is loaded
			try{
			if (!mt.checkID(index)){
				mt.waitForID(index);
				}
			bufferG.drawImage(images[index],0,0,this);
			repaint();
			// Waits for the next image before Pixelator3 reads its pixels.
			if (!mt.checkID(indexp1)){
				mt.waitForID(indexp1);
				}} catch (Exception exc) {}
			// Precompute all of the changes in memory (off-screen)
			trans = new Image[transition_count];
			p3a = new Pixelator3(images[index]);
			p3b = new Pixelator3(images[indexp1]);
			pixels = new int[transition_count][width*height];
			for (t=0;t<transition_count;t++){
				for (int row=0;row<height;row++)
					for (int col=0;col<width;col++){
						alpha=0xff000000;
						red1=   (p3a.imgpixels[row][col] >> 16)&0xff;
						green1= (p3a.imgpixels[row][col] >> 8) &0xff;
						blue1=   p3a.imgpixels[row][col]       &0xff;
						red2=   (p3b.imgpixels[row][col] >> 16)&0xff;
						green2= (p3b.imgpixels[row][col] >> 8) &0xff;
						blue2=   p3b.imgpixels[row][col]       &0xff;
						// Each step moves (t+1)/transition_count of the way, so the last step
						// equals the next image. For example, with 10 steps, red 0 to 200, t=4
						// gives 200*5/10=100.
						red1+=(red2-red1)*(t+1)/transition_count;
						green1+=(green2-green1)*(t+1)/transition_count;
						blue1+=(blue2-blue1)*(t+1)/transition_count;
						// Row-major layout. With width 100,
						// row 2, column 5 goes to index 205.
						pixels[t][row*width+col]=alpha|(red1<<16)|
							(green1<<8)|blue1;
				}
			trans[t]=createImage(new MemoryImageSource(width, height,
				pixels[t], 0, width));
			}
			// Now wait a bit so people can ponder
			if ((t=(int)System.currentTimeMillis()-start)<pause)
				try{Thread.sleep(pause-t);}
				catch (Exception exc) {}
			for (t=0;t<transition_count;t++){
				bufferG.drawImage(trans[t],0,0,this);
				repaint();
				try{Thread.sleep(transition_speed);}
  				catch (Exception exc) {}	
			}
			// Increment the index now so it is ready for next time
			index=(index+1)%images.length;
			}
		}

	public void paint(Graphics g){
		g.drawImage(bufferI,0,0,this);}

	public void update(Graphics g){
		// Draws the buffer without the default background clear, which avoids flicker.
		g.drawImage(bufferI,0,0,this);}

	public void start() {
		if (animator==null)
		  	animator=new Thread(this);
		// The animation thread starts only when both parameters match these exact strings.
		// Otherwise only a message is printed.
		if ("Jane Doe, http://www.author.example".equals(getParameter("AUTHOR")) &&
		"ImageFade applet, Copyright 1998, Jane Doe".equals(getParameter("COPYRIGHT"))){
			animator.start();
			return;
			}
		else{
			System.out.println("AUTHOR & COPYRIGHT parameters are incorrect.");
			return;
			}
		}

	public void stop() {
		if (animator!=null){
		  	animator.stop();
		  	// Cleared so start() makes a new Thread, because a stopped Thread cannot be started
		  	// again.
		  	animator=null;
		  	}}

	public void destroy(){
		if (bufferG!=null) bufferG.dispose();}	

	public boolean mouseEnter(Event e, int x, int y) {
		inapplet=true;
		if (urls[index]!=null)
			showStatus(urls[index].toString());
		return true;}
		
	public boolean mouseExit(Event e, int x, int y) {
		inapplet=false;
		showStatus("");
		return false;}
		
	public boolean mouseUp(Event e, int x, int y) {
		if (urls[index]!=null){
			try{
				getAppletContext().showDocument(urls[index], target);
				} catch (Exception exc) {}
			}
		return true;}
		
}
