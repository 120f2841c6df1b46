/*
 * Builds an Integer-to-String map by pairing keys[i] with Data[i] at each index.
 */
package norririo.maruta.childDialog;

import java.util.HashMap;

public class HasMapInt_String extends HashMap<Integer,String> {
	public HasMapInt_String(Integer[] keys,String[] Data)
	{
		int i=0;
		int i_max=keys.length;
		for(i=0;i<i_max;i++)
		{
			// Data must be at least as long as keys or indexing throws, and a repeated key keeps
			// the later value.
			put(keys[i],Data[i]);
		}
	}
}
