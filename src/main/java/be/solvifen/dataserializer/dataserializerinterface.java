/*
 * The contract for objects that dataserializerBorn clears, writes to a byte stream, and rebuilds
 * from one.
 */
package be.solvifen.dataserializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public interface dataserializerinterface {
    public void clear2();
    public void WriteSVTh2(DataOutputStream out) throws Exception;

    public void ReadSVTh2(DataInputStream in)throws Exception;
}
