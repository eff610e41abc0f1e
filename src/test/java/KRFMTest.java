/*
 * Boots the MIDlet once in the headless emulator, then drives it through plain JUnit. Each test
 * starts from the main list, selects rows or fires commands by calling the screen's listener
 * directly, waits for the display to change, and checks the screen that replaced it. All tests
 * share one emulator and the static screen fields on StartForm, so each depends on the state the
 * previous one left. Emulator messages go into a small queue so that the link test can read the
 * request it caused.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Each job of the app, walked through KRFM as MicroEmulator's Headless host starts it, pressing
 * what the phone's keys send to the screen's own listener. Exit ends the MIDlet, so it runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KRFMTest {

	/**
	 * Holds at most 10 texts. offer drops any message that arrives when the queue is full instead
	 * of blocking the emulator's thread, which is why job6 clears the queue before firing its
	 * command.
	 */
	private static final BlockingQueue<String> messages=new ArrayBlockingQueue<String>(10);

	@BeforeClass
	public static void startPhone() throws Exception {
		// Registered before the emulator starts, so no startup message is missed; only the text of
		// each message is kept.
		Message.addListener((level, title, text, e) -> messages.offer(text));
		// Keeps the record store in memory and loads the app with the system class loader, so the
		// test reads the same StartForm statics that the MIDlet sets.
		Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "KRFM"});
		// Polls up to 1000 times at 10 ms (about ten seconds) until the main list exists and is
		// showing. It never fails on timeout; the first test's assertions report the problem
		// instead.
		for(int i=0;i<1000&&(StartForm.l1form==null||current()!=StartForm.l1form);i++) Thread.sleep(10);
	}

	@Before
	public void onMainList() throws Exception {
		// Taken before upR so that after can tell when the display moves. If the main list was
		// already showing, the check below skips the wait, which would otherwise run its full
		// timeout.
		Displayable before=current();
		StartForm.upR();
		if(before!=StartForm.l1form) after(before);
	}

	@Test
	public void job1StartShowsMainList() throws Exception {
		assertNotNull(((KRFM)StartForm.midlet).loader.getIndicator());
		List main=(List)current();
		assertEquals("Конституция РФ", main.getTitle());
		assertEquals(4, main.size());
		assertEquals("Преамбула", main.getString(0));
		assertEquals("Раздел 1", main.getString(1));
		assertEquals("Раздел 2", main.getString(2));
		assertEquals("Символика РФ", main.getString(3));
		// labels sorts its result, so this order is alphabetical rather than the order in which
		// the commands were added.
		assertEquals("[Выход, О программе]", labels(main).toString());
		// A first start, with no main list yet, whose image fails to load still shows the main
		// list, with the error row; the last begin loads all again for the tests that follow.
		File glava=new File(StartForm.class.getResource("/glava.png").toURI());
		File aside=new File(glava.getPath()+".aside");
		// The image is renamed on disk so its resource lookup fails. renameTo returns false
		// instead of throwing, hence the assert.
		assertTrue(glava.renameTo(aside));
		// With l1form cleared, begin takes the first-start path.
		StartForm.l1form=null;
		try{
			new StartForm(StartForm.midlet).begin();
		}finally{
			// Runs in finally, so a failure inside begin cannot leave the image missing for the
			// later tests.
			aside.renameTo(glava);
		}
		assertEquals("Loading error", StartForm.l1form.getString(0));
		new StartForm(StartForm.midlet).begin();
	}

	@Test
	public void job2Preamble() throws Exception {
		Form pre=(Form)select(current(), 0);
		assertEquals("Преамбула", pre.get(0).getLabel());
		assertEquals("Текст преамбулы", text(pre, 1));
		assertEquals("[Назад]", labels(pre).toString());
		// assertSame requires the very same main list object to come back, not a rebuilt one.
		assertSame(StartForm.l1form, press(pre, StartForm.back));
	}

	@Test
	public void job3Section1ChaptersAndArticles() throws Exception {
		List r1=(List)select(current(), 1);
		assertEquals(9, r1.size());
		assertEquals("1. Основы конституционного строя", r1.getString(0));
		assertEquals("9. Поправки и пересмотр", r1.getString(8));
		List chapter=(List)select(r1, 1);
		assertEquals("Глава 2", chapter.getTitle());
		// The 48 rows are articles 17 through 64 (64 - 17 + 1 = 48), so row 4 below is article 17
		// + 4 = 21.
		assertEquals(48, chapter.size());
		assertEquals("Статья 17", chapter.getString(0));
		assertEquals("Статья 64", chapter.getString(47));
		Form article=(Form)select(chapter, 4);
		assertEquals("Статья 21", article.get(0).getLabel());
		assertEquals("Текст статьи 21", text(article, 1));
		assertSame(chapter, press(article, StartForm.back));
		assertSame(r1, press(chapter, StartForm.back));
		assertSame(StartForm.l1form, press(r1, StartForm.back));
	}

	@Test
	public void job3NextAndPreviousStepThroughArticlesAndChapters() throws Exception {
		List chapter2=(List)select(select(current(), 1), 1);
		Form a21=(Form)select(chapter2, 4);
		Form a22=(Form)press(a21, StartForm.next);
		assertEquals("Текст статьи 22", text(a22, 1));
		Form a21again=(Form)press(a22, StartForm.prev);
		assertEquals("Текст статьи 21", text(a21again, 1));
		assertSame(chapter2, press(a21again, StartForm.back));
		Form a17=(Form)select(chapter2, 0);
		// prev from the first article of chapter 2 leads to chapter 1's list rather than an
		// article. Likewise, next from article 16, the last row (15) of chapter 1, leads to
		// chapter 2's list.
		List chapter1=(List)press(a17, StartForm.prev);
		assertEquals("Глава 1", chapter1.getTitle());
		Form a16=(Form)select(chapter1, 15);
		assertEquals("Текст статьи 16", text(a16, 1));
		assertSame(chapter2, press(a16, StartForm.next));
		List r1=(List)press(chapter2, StartForm.back);
		Form a1=(Form)select(select(r1, 0), 0);
		// Article 1 offers no previous command, and article 137 below offers no next.
		assertEquals("[Назад, Следующая]", labels(a1).toString());
		// Two backs climb from article 1 to its chapter list and then to r1, so row 8 is picked
		// from r1.
		press(press(a1, StartForm.back), StartForm.back);
		Form a137=(Form)select(select(r1, 8), 3);
		assertEquals("Текст статьи 137", text(a137, 1));
		assertEquals("[Назад, Предыдущая]", labels(a137).toString());
	}

	@Test
	public void job4Section2() throws Exception {
		Form r2=(Form)select(current(), 2);
		assertEquals("Раздел 2", r2.get(0).getLabel());
		assertEquals("Текст раздела 2", text(r2, 1));
		assertSame(StartForm.l1form, press(r2, StartForm.back));
	}

	@Test
	public void job5StateSymbols() throws Exception {
		List r3=(List)select(current(), 3);
		assertEquals(3, r3.size());
		Form flag=(Form)select(r3, 0);
		assertEquals("Флаг", flag.getTitle());
		// Flag and coat of arms put the image at index 0 and the text at index 1. The anthem form
		// holds only text, at index 0.
		assertTrue(flag.get(0) instanceof ImageItem);
		assertEquals("Описание флага", text(flag, 1));
		assertSame(r3, press(flag, StartForm.back));
		Form gerb=(Form)select(r3, 1);
		assertTrue(gerb.get(0) instanceof ImageItem);
		assertEquals("Описание герба", text(gerb, 1));
		assertSame(r3, press(gerb, StartForm.back));
		Form gimn=(Form)select(r3, 2);
		assertEquals(1, gimn.size());
		assertEquals("Текст гимна", text(gimn, 0));
		assertSame(r3, press(gimn, StartForm.back));
		assertSame(StartForm.l1form, press(r3, StartForm.back));
	}

	@Test
	public void job6About() throws Exception {
		Form about=(Form)press(current(), StartForm.about);
		assertEquals("О программе", about.getTitle());
		assertEquals("Текст о программе\n", text(about, 0));
		StringItem link=(StringItem)about.get(1);
		assertEquals("app-site.example", link.getText());
		// Item keeps its default command in a private field, which is read here by reflection.
		Command gotosite=(Command)hidden(Item.class, link, "defaultCommand");
		assertEquals("На сайт", gotosite.getLabel());
		messages.clear();
		((ItemCommandListener)about).commandAction(gotosite, link);
		// The platform request reaches the test only as an emulator message; the poll waits up to
		// five seconds for it.
		String request=messages.poll(5, TimeUnit.SECONDS);
		assertNotNull(request);
		assertTrue(request, request.endsWith("http://app-site.example"));
		assertSame(about, current());
		assertSame(StartForm.l1form, press(about, StartForm.back));
	}

	@Test
	public void job7ExitEndsMidlet() throws Exception {
		assertSame(StartForm.midlet, MIDletBridge.getCurrentMIDlet());
		((KRFM)StartForm.midlet).loader.commandAction(StartForm.exit, current());
		// Waits up to 500 × 10 ms (five seconds) for the emulator to drop the MIDlet.
		for(int i=0;i<500&&MIDletBridge.getCurrentMIDlet()==StartForm.midlet;i++) Thread.sleep(10);
		assertFalse(MIDletBridge.getCurrentMIDlet()==StartForm.midlet);
	}

	private static Displayable current() {
		return Display.getDisplay(StartForm.midlet).getCurrent();
	}

	private static Displayable after(Displayable before) throws InterruptedException {
		// Polls every 10 ms, up to 500 times. It returns the current screen even if it never
		// changed, so a missed transition shows up in the caller's assertion.
		for(int i=0;i<500&&current()==before;i++) Thread.sleep(10);
		return current();
	}

	// The main list's listener is the loader; every other screen listens to itself.
	private static Displayable press(Displayable screen, Command c) throws Exception {
		CommandListener listener=screen==StartForm.l1form?((KRFM)StartForm.midlet).loader:(CommandListener)screen;
		// Captured before the call, because commandAction may switch screens at once or later.
		Displayable before=current();
		listener.commandAction(c, screen);
		return after(before);
	}

	private static Displayable select(Displayable list, int row) throws Exception {
		((List)list).setSelectedIndex(row, true);
		return press(list, List.SELECT_COMMAND);
	}

	private static String text(Displayable form, int item) {
		// Throws ClassCastException when the item is not a StringItem, such as the ImageItem at
		// index 0 on the flag form.
		return ((StringItem)((Form)form).get(item)).getText();
	}

	private static java.util.List<String> labels(Displayable screen) throws Exception {
		// getCommands is not public on Displayable; reflection reaches the emulator's method,
		// which returns a Vector.
		Method m=Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		java.util.List<String> labels=new ArrayList<String>();
		for(Object c: (Vector<?>)m.invoke(screen)) labels.add(((Command)c).getLabel());
		Collections.sort(labels);
		return labels;
	}

	private static Object hidden(Class<?> type, Object o, String name) throws Exception {
		// getDeclaredField searches only the given class, not its superclasses, so the caller
		// passes the declaring class explicitly.
		Field f=type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

}
