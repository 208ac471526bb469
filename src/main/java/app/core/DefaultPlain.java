/*
 * Declares no members, so all its behaviour comes from PlainBase.
 */
package app.core;

public class DefaultPlain
extends PlainBase
{
}
