import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

//Форма выбора статьи

public class Glava extends List implements CommandListener{
	
	/**
	 * Article number shown in row 0; row n is article firstArticle+n.
	 */
	private int firstArticle=-1;
	public int index=0;
	
	public Glava(String title, int first, int last, int index){//(заголовок, первая статья, последняя статья, номер главы)
		super(title, Choice.IMPLICIT);
		this.index=index;
		
		for(int i=first;i<=last;i++) append("Статья "+Integer.toString(i), null);
		firstArticle=first;
		addCommand(StartForm.back);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		// An IMPLICIT list reports a selection through its select command, whose type is SCREEN.
		if(c.getCommandType()==Command.SCREEN) StartForm.openST(firstArticle+getSelectedIndex());
		if(c==StartForm.back) StartForm.upGL();
	}
		
}
