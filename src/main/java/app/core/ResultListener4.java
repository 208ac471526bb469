/*
 * Callback that receives either three strings or a boolean status, each with a tag of type T.
 */
package app.core;

public interface ResultListener4<T>
{
    void onResult(String first, String second, String third, T tag);

    void onStatus(boolean flag, T tag);
}
