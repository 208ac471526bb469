package app.core;

import java.util.Hashtable;

public interface PropertyContainer {
    Object getProperty(int i);

    int getPropertyCount();

    void getPropertyInfo(int i, Hashtable hashtable, PropertyDescriptor propertyDescriptor);

    void setProperty(int i, Object obj);
}
