/*
 * Holds one constant view resource id; the private constructor blocks instances.
 */
package app.core;

final public class ResourceIds16
{
    private ResourceIds16(){}
    public final static int viewId = 2131296264;
}
