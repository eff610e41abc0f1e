/*
 * Shows the about text that StartForm loaded, then a hyperlink item, then a wallet note;
 * activating the link asks the platform to open the site, while Back returns to the main list.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class SAbout extends Form implements CommandListener, ItemCommandListener {

	private Displayable parent=null;
	private MIDlet midlet=null;
	private final Command gotosite=new Command("На сайт", Command.ITEM, 1);

	public SAbout(String text, MIDlet mid) {
		super("О программе");
		parent=StartForm.l1form;
		midlet=mid;
		addCommand(StartForm.back); //добавляем в форму наши команды
		
		append(text+"\n");
		StringItem link=new StringItem("","app-site.example", StringItem.HYPERLINK);
		// With a default command set, selecting the link itself sends gotosite to
		// commandAction(Command, Item).
		link.setDefaultCommand(gotosite);
		link.setItemCommandListener(this);
		link.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM));
		append(link);
		append("Если Вы хотите помочь автору можете положить деньги на кошелёк:\nR000000000000");
		
		setCommandListener(this); //связываем команды и форму
	}
	
	public void commandAction(Command c, Displayable d) {
	     if (c==StartForm.back) Display.getDisplay(midlet).setCurrent(StartForm.l1form);
	}
	
	
	public void commandAction(Command command, Item item) {
		if(command==gotosite){
			try{
				// A failed request, such as a ConnectionNotFoundException, is swallowed, so the
				// form stays on screen.
				midlet.platformRequest("http://app-site.example");
			}catch(Exception e){;}
		}
	}

}
