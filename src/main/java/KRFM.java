import javax.microedition.midlet.MIDlet;

/**
 * Entry point; all loading and screen building is delegated to StartForm.begin.
 */
public class KRFM extends MIDlet{
	
	public StartForm loader=null;
		
	public void startApp(){
		loader=new StartForm(this);
		loader.begin();
	}	
	
	 public void pauseApp() { }
	 /**
	  * notifyDestroyed tells the platform the MIDlet has finished.
	  */
	 public void destroyApp(boolean unconditional) {
	    	notifyDestroyed();
	 }
	 
}
