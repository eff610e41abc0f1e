import javax.microedition.midlet.MIDlet;

/**
 * Entry point; all loading and screen building is delegated to StartForm.begin.
 * startApp runs again on every resume, so begin runs only on the first.
 */
public class KRFM extends MIDlet{
	
	public StartForm loader=null;
		
	public void startApp(){
		if(loader!=null) return; //После паузы всё уже загружено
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
