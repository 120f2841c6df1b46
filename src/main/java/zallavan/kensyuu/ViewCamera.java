/*
 * Declares ViewCamera, an empty class with no fields or methods.
 */
package zallavan.kensyuu;

public class ViewCamera
{
}
