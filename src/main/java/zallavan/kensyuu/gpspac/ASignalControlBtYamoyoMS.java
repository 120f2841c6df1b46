/*
 * Subclass of ASignalControlBase that adds nothing and keeps all base defaults.
 */
package zallavan.kensyuu.gpspac;

public class ASignalControlBtYamoyoMS extends ASignalControlBase {

}
