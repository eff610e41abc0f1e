/*
 * Stand-in for MicroEmulator 2.0.4's Gauge, put ahead of microemu-midp on the test and run
 * classpath only, never into the app's jar. The emulator's own Gauge leaves its prefWidth and
 * prefHeight at 0, while its Alert.setIndicator takes only gauges whose fields are -1 (unlocked),
 * so it refuses StartForm's loading gauge, which MIDP allows. This one keeps them unlocked and
 * holds only what StartForm and the emulator's Alert and Display call.
 */
package javax.microedition.lcdui;

public class Gauge extends Item {

	static final int HEIGHT=8;

	// Read by Alert.setIndicator: -1 means no preferred size is locked.
	int prefWidth=-1;
	int prefHeight=-1;

	private boolean interactive;
	private int maxValue;
	private int value;

	public Gauge(String label, boolean interactive, int maxValue, int initialValue) {
		super(label);
		this.interactive=interactive;
		this.maxValue=maxValue;
		setValue(initialValue);
	}

	/**
	 * MIDP keeps the value within 0..maxValue.
	 */
	public void setValue(int value) {
		this.value=Math.max(0, Math.min(value, maxValue));
		repaint();
	}

	public int getValue() {
		return value;
	}

	public boolean isInteractive() {
		return interactive;
	}

	// MIDP's INDEFINITE is -1.
	boolean hasIndefiniteRange() {
		return maxValue==-1;
	}

	void updateIndefiniteFrame() {
		repaint();
	}

	int paint(Graphics g) {
		int width=owner.getWidth()-1;
		g.drawRect(0, 0, width, HEIGHT);
		if(maxValue>0) g.fillRect(0, 0, width*value/maxValue, HEIGHT);
		return HEIGHT+1;
	}

}
