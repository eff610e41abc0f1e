/*
 * Shows section 1 as a list of nine chapters, each titled from the text StartForm loaded under g1
 * to g9; selecting one opens that chapter, and Back returns to the main list.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

//Форма Раздел I

public class R1 extends List implements CommandListener{
	
	public R1(){
		super("Раздел 1", Choice.IMPLICIT);
		
		for(int i=1;i<=9;i++) append(Integer.toString(i)+". "+
				StartForm.txt_data.get("g"+Integer.toString(i)), StartForm.entry);
		addCommand(StartForm.back);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if(c==StartForm.back) StartForm.upR();
		// Row 0 is chapter 1, so one is added before openGL, which reads glavas[ix-1].
		if(c.getCommandType()==Command.SCREEN) StartForm.openGL(getSelectedIndex()+1);
	}
	
}
