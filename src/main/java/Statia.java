import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class Statia extends Form implements CommandListener{
	
	public Displayable parent=null;
	public int index=-1;
	
	/**
	 * ix is the article number, 0 for the preamble or -2 for section 2. text is null when the
	 * loading failed before it; then only the number is shown.
	 */
	public Statia(Displayable parent, String text, int ix) {
		super("Статья");
		String number="";
		if (ix==0) number="Преамбула";
		else if (ix==-2) number="Раздел 2";
		else{
			number="Статья "+Integer.toString(ix);
			
			// Article 1 has no previous and 137 no next.
			if(ix>1) addCommand(StartForm.prev); //добавляем в форму наши команды
			if(ix<137) addCommand(StartForm.next);
		}
		this.parent=parent;
		index=ix;
		addCommand(StartForm.back); //добавляем в форму наши команды
		append(new StringItem(number, "\n"));//добавление номера статьи
		if(text!=null) append(text); //добавление самой статьи

		setCommandListener(this); //связываем команды и форму
	}

	public void commandAction(Command c, Displayable d) {
		if(c==StartForm.back) StartForm.upST(this);
		if(c==StartForm.next){
			// Article 16 in chapter 1 has gl_s_begin[1]-1 = 16, so Next opens the chapter 2 list.
			if(StartForm.gl_s_begin[StartForm.glava.index]-1>index) StartForm.openST(index+1);
			else StartForm.openGL(StartForm.glava.index+1);
		}
		if(c==StartForm.prev){
			// At the chapter's first article, Prev opens the previous chapter list.
			if(StartForm.gl_s_begin[StartForm.glava.index-1]<index) StartForm.openST(index-1);
			else StartForm.openGL(StartForm.glava.index-1);
		}
	}
	
}
