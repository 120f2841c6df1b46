package be.solvifen.time;

/**
 * Data the time service keeps between calls (loaded from and saved to its cache file).
 */
public class ApplicationStarter {
	public static JMapStringToString m_ConfigInterData = new JMapStringToString();
}
