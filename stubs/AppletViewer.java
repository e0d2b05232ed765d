// A plain stand-in for the web browser that hosts the applet: no browser plug-in or applet viewer
// runs on JDK 17. It reads the <applet> tag of an HTML page, shows the applet in a Frame and hands
// it the page's parameters. It has no status bar and opens no link: it prints both instead.
// Run: java -cp target/classes stubs/AppletViewer.java PAGE.html
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
	final URL page;
	final Map<String,String> params=new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);
	final Applet applet;

	// Does all that the browser does before start(): reads the page, calls init() once the applet is
	// displayable, as it makes images, and shows it
	AppletViewer(String file) throws Exception {
		page=new File(file).toURI().toURL();
		String html=new String(Files.readAllBytes(new File(file).toPath()),"UTF-8");
		Matcher tag=Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>",Pattern.CASE_INSENSITIVE|Pattern.DOTALL).matcher(html);
		tag.find();
		Map<String,String> a=attributes(tag.group(1));
		Matcher param=Pattern.compile("<param\\b([^>]*)>",Pattern.CASE_INSENSITIVE).matcher(tag.group(2));
		while (param.find()){
			Map<String,String> p=attributes(param.group(1));
			params.put(p.get("name"),p.get("value"));}
		applet=(Applet)Class.forName(a.get("code").replaceFirst("\\.class$","")).getDeclaredConstructor().newInstance();
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(Integer.parseInt(a.get("width")),Integer.parseInt(a.get("height"))));
		Frame frame=new Frame(file);
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				applet.stop();
				applet.destroy();
				System.exit(0);}});
		frame.pack();
		applet.init();
		frame.setVisible(true);
		}

	static Map<String,String> attributes(String s){
		Map<String,String> m=new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);
		Matcher a=Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|([^\\s>]+))").matcher(s);
		while (a.find())
			m.put(a.group(1),a.group(2)!=null?a.group(2):a.group(3));
		return m;}

	public static void main(String[] args) throws Exception {
		new AppletViewer(args[0]).applet.start();}

	public boolean isActive(){return true;}
	public URL getDocumentBase(){return page;}
	public URL getCodeBase(){return page;}
	public String getParameter(String name){return params.get(name);}
	public AppletContext getAppletContext(){return this;}
	public void appletResize(int width,int height){}

	public Image getImage(URL url){return Toolkit.getDefaultToolkit().getImage(url);}
	public void showStatus(String status){System.out.println("status: "+status);}
	public void showDocument(URL url,String target){System.out.println("showDocument: "+url+" "+target);}
	public void showDocument(URL url){}
	public AudioClip getAudioClip(URL url){return null;}
	public Applet getApplet(String name){return null;}
	public Enumeration<Applet> getApplets(){return null;}
	public void setStream(String key,InputStream stream){}
	public InputStream getStream(String key){return null;}
	public Iterator<String> getStreamKeys(){return null;}
}
