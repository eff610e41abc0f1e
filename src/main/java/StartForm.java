import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

//Начальное окно с мессагой о загрузке информации(если загрузка не удалась)
//Все данные загружаются в этом классе

public class StartForm extends Alert implements CommandListener{//Класс управления данными и формами
	
	private Gauge gauge=null;
	
	public static MIDlet midlet=null;
	public static List l1form=null;
	public static Image text=null,//Текст
			entry=null,//Главы
			image=null,//Картинки
			flag=null, gerb=null;//Раздел 3
	/**
	 * Key "pre" is shown through Statia with index 0.
	 */
	private static Statia preambula=null; //Если первой статьёй считать преамбулу...
	private static SAbout sabout=null;//О программе
	private static R1 r1=null;//Раздел 1
	private static Statia r2=null;
	public static R3 r3=null;//Раздел 2, 3
	
	
	private static Glava[] glavas=null; //9 глав
	public static Glava glava=null;
		
	private static Statia statia=null;
	private static SI si=null;
	
	public static Hashtable txt_data=null; //Здесь хранится основной текст
	/**
	 * Chapter j runs from gl_s_begin[j-1] to gl_s_begin[j]-1; chapter 2 is 17..64. The last entry,
	 * 138, only closes chapter 9 at 137.
	 */
	public static int[] gl_s_begin={1,17,65,80,94,110,118,130,134,138}; //Данные номерах статей с которых начинаются главы

	   
    /**
     * Exactly 64 letters; letter i replaces character i of chars.
     */
    private static String phoneChars = "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюя";
    private static String chars="";//данные берутся из файла /data/charset в begin
    
    
	 public static Command back=null; //Кнопка назад
	 public static Command exit=null; //Кнопка выход	 
	 public static Command about=null; //Кнопка о программе
	 public static Command next=null;
	 public static Command prev=null;
	
	 public StartForm(MIDlet midlet) {
		super("Конституция РФ","издание 2009г.\n©Example Studio\nЗагрузка...", null,null);
		StartForm.midlet=midlet;
	 }
	 
	 /**
	  * The commands must exist before any form is built, because every form adds them.
	  */
	 public void begin(){
		 setTimeout(Alert.FOREVER);
		 txt_data=new Hashtable();
		 gauge=new Gauge(null, false, 147, 1); //индикатор загрузки: преамбула, 137 статей, 9 глав
		 gauge.setLayout(Gauge.LAYOUT_DEFAULT);		 
		    
		    back=new Command("Назад", Command.BACK, 1); //добавляем стандартную команду
		    about=new Command("О программе", Command.HELP, 1);
		    exit=new Command("Выход", Command.BACK, 2);
		    next=new Command("Следующая", Command.HELP, 2);
		    prev=new Command("Предыдущая", Command.HELP, 3);
		    
			addCommand(exit);
			setIndicator(gauge);				
			setCommandListener(this); //Готовимся
			Display.getDisplay(midlet).setCurrent(this);
		 
		glavas=new Glava[9];
		// Built before the loading, so the catch below can show the error on it.
		l1form=new List("Конституция РФ", List.IMPLICIT);//Главная форма со списком
		try{			
			entry=Image.createImage("/glava.png"); //Загружаем изображения
			text=Image.createImage("/statia.png");
			image=Image.createImage("/image.png");
			flag=Image.createImage("/flag.png");
			gerb=Image.createImage("/gerb.png");
			
			
			InputStream stream=null;
						
			// Must be loaded before the first getRusStr call, which maps through it.
			chars=getText(getClass().getResourceAsStream("/data/charset")); //Грузим чарсет
			
			    
			InputStream pre= getClass().getResourceAsStream("/data/pre.txt"); //грузим преамбулу - полноценной статьёй она не является
			txt_data.put("pre",getRusStr(getText(pre)));
			gauge.setValue(1);
			    
			    
			// Keys "s1".."s137" match the article numbers passed to openST.
			for(int j=1;j<=137;j++){ //Сам текст Конституции лежит в 137 файлах
				stream=getClass().getResourceAsStream("/data/s"+Integer.toString(j)+".txt");
				txt_data.put("s"+Integer.toString(j), getRusStr(getText(stream)));
				gauge.setValue(j+1);
			}
			    
			stream=getClass().getResourceAsStream("/data/r2.txt");//Раздел 2 Конституии
			txt_data.put("r2",getRusStr(getText(stream)));
			stream=getClass().getResourceAsStream("/data/about.txt");//О программе
			txt_data.put("about",getRusStr(getText(stream)));
			    
			stream=getClass().getResourceAsStream("/data/flag.txt");
			txt_data.put("flag",getRusStr(getText(stream)));
			stream=getClass().getResourceAsStream("/data/gerb.txt");
			txt_data.put("gerb",getRusStr(getText(stream)));
			stream=getClass().getResourceAsStream("/data/gimn.txt");
			txt_data.put("gimn",getRusStr(getText(stream)));
			    
			l1form.append("Преамбула", text);
			l1form.append("Раздел 1",entry);
			l1form.append("Раздел 2", entry);
			l1form.append("Символика РФ",entry);
			    
			for(int j=1;j<=9;j++){//Загружаем данные Разделя1
				stream=getClass().getResourceAsStream("/data/g"+Integer.toString(j)+".txt");
				txt_data.put("g"+Integer.toString(j), getRusStr(getText(stream)));
				// For j=9 the chapter covers 134..137.
				glavas[j-1]=new Glava("Глава "+Integer.toString(j), gl_s_begin[j-1], gl_s_begin[j]-1, j);
				gauge.setValue(138+j); //обновляем сатус загрузки
			}
				
			stream.close();
		}catch(Exception e){
			l1form.append("Loading error", null);//Проблема
		}

		l1form.addCommand(exit);
		l1form.addCommand(about);
		l1form.setCommandListener(this); //Всё работает начиная отсюда

		// R1 reads "g1".."g9" from txt_data, so it is built only after the loop above.
		r1=new R1();
		r3=new R3();
		r2=new Statia(l1form,(String)txt_data.get("r2"),-2);
		sabout=new SAbout((String)txt_data.get("about"), midlet);

		Display.getDisplay(midlet).setCurrent(l1form); //Выводим главную форму и входим в режим обслужиания событий
			
	}
	 
	public static void upST(Statia st){ //Возвращение из статьи
		Display.getDisplay(midlet).setCurrent(st.parent);
	}
		 
	public static void upGL(){//Возвращение из главы в Раз.1
		Display.getDisplay(midlet).setCurrent(r1);
	}
	public static void upR(){//Возвращение из раздела в главную форму
		Display.getDisplay(midlet).setCurrent(l1form);
	}
	 
	/**
	 * ix is the chapter number, 1 to 9; glava is remembered so articles can return to it.
	 */
	public static void openGL(int ix){
		glava=glavas[ix-1];
		Display.getDisplay(midlet).setCurrent(glava);
	}
	 
	/**
	 * The new article's Back returns to the current glava, so openGL must have run first.
	 */
	public static void openST(int ix){
		statia=new Statia(glava, (String)txt_data.get("s"+Integer.toString(ix)),ix);
		Display.getDisplay(midlet).setCurrent(statia);
	}
	 
	/**
	 * ix follows the R3 row order, 1 to 3.
	 */
	public static void openSI(int ix){
		switch(ix){
		case 1:
			si=new SI("Флаг",(String)txt_data.get("flag"), flag);
			break;
		case 2:
			si=new SI("Герб",(String)txt_data.get("gerb"), gerb);
			break;
		case 3:
			si=new SI("Гимн",(String)txt_data.get("gimn"), null);
			break;
		}		
		Display.getDisplay(midlet).setCurrent(si);
	}

	public void commandAction(Command c, Displayable d) { //Обработка главной формы
		if(c==exit) midlet.notifyDestroyed();
		else if (c.getCommandType()==Command.SCREEN){
			// Cases follow the append order of l1form.
			switch(l1form.getSelectedIndex()){
			case 0:
				statia=new Statia(l1form,(String)txt_data.get("pre"), 0);
				Display.getDisplay(midlet).setCurrent(statia);
				break;
			case 1:
				Display.getDisplay(midlet).setCurrent(r1);
				break;
			case 2:
				Display.getDisplay(midlet).setCurrent(r2);
				break;
			case 3:
				Display.getDisplay(midlet).setCurrent(r3);
				break;
			}
		}else if(c.getCommandType()==Command.HELP){
			Display.getDisplay(midlet).setCurrent(sabout);
		}		
	}
	
	/**
	 * Each byte becomes one char with no charset decoding; a read error returns "".
	 * The stream is closed once it is read to the end.
	 */
	private String getText(InputStream is){//Чтение данных из файла
		int a=0;
		StringBuffer sb=new StringBuffer();
		while(a!=-1){
			try{
				a=is.read();
			}catch(Exception e){return "";}
			sb.append((char)a);			
		}
		try{is.close();}catch(Exception e){} //Каждый файл закрываем после чтения
		// Removes the -1 end marker appended on the last pass.
		sb.deleteCharAt(sb.length()-1);		
		return sb.toString();
	}
	
	/**
	 * The 64 characters of chars must share none with phoneChars, or a later pass would remap
	 * letters already replaced.
	 */
	private String getRusStr(String inStr) {//преобразование английской кодировки в русскую
        String outStr=inStr;
        for (int i=0;i<64;i++){
            outStr=outStr.replace(chars.charAt(i),phoneChars.charAt(i));
        }
        return outStr;
    }

}
