/*
 * Lists the three state symbols: flag, coat of arms and anthem; picking one makes StartForm build
 * a form with that symbol's text, and Back returns to the main list.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

//Форма символика РФ

public class R3 extends List implements CommandListener{
	
	public R3(){
		super("C\u0438\u043c\u0432\u043e\u043b\u0438\u043a\u0430", Choice.IMPLICIT);
		append("Флаг", StartForm.image);
		append("Герб", StartForm.image);
		append("Гимн", StartForm.text);
		addCommand(StartForm.back);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if(c==StartForm.back) StartForm.upR();
		// Rows 0 to 2 map to cases 1 to 3 of openSI.
		if(c.getCommandType()==Command.SCREEN) StartForm.openSI(getSelectedIndex()+1);
	}
}
