import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

//Форма Вывод символики РФ
public class SI extends Form implements CommandListener {

	public Displayable parent=null;

	/**
	 * image may be null, as for the anthem; then only the text is shown.
	 */
	public SI(String title, String text, Image image) {
		super(title);
		parent=StartForm.r3;
		addCommand(StartForm.back); //добавляем в форму наши команды
		
		if(image!=null) append(image);
		append(text);
		
		setCommandListener(this); //связываем команды и форму
	}

	/**
	 * Back is the only command added, so any command returns to the symbols list.
	 */
	public void commandAction(Command c, Displayable d) {
		Display.getDisplay(StartForm.midlet).setCurrent(StartForm.r3);//Возвращаемся к списку символики
	}
	
}
