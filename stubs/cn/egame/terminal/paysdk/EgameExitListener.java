package cn.egame.terminal.paysdk;

/** Stand-in for the Egame SDK's exit prompt listener. */
public interface EgameExitListener {
	void exit();

	void cancel();
}
