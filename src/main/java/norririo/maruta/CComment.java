/*
 * Empty class in norririo.maruta, with no fields or methods declared.
 */
package norririo.maruta;

public class CComment {
	


}
