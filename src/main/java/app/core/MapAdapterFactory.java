package app.core;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Creates adapters for {@link Map} types. Boolean keys use the built-in boolean
 * adapter; other key types and the value type are looked up in the context.
 */
public final class MapAdapterFactory
  implements TypeAdapterFactory2
{
  private final ConstructorLookup constructorLookup;
  public final boolean enabled;

  public MapAdapterFactory(ConstructorLookup constructorLookup, boolean enabled)
  {
    this.constructorLookup = constructorLookup;
    this.enabled = enabled;
  }

  private ValueAdapter<?> getKeyAdapter(JsonContext context, Type keyType)
  {
    return (keyType == boolean.class || keyType == Boolean.class) 
      ? BuiltinAdapters.BOOLEAN 
      : context.getAdapter(GenericTypeKey.get(keyType));
  }

  @Override
  public <T> ValueAdapter<T> create(JsonContext gson, GenericTypeKey<T> typeToken)
  {
    Type type = typeToken.getType();
    Class<? super T> rawTypeOfSrc = typeToken.getRawType();
    if(!Map.class.isAssignableFrom(rawTypeOfSrc))
      return null;

    Type[] keyAndValueTypes = TypeUtils.getMapKeyAndValueTypes(type, TypeUtils.getRawType2(type));
    ValueAdapter<?> keyAdapter = getKeyAdapter(gson, keyAndValueTypes[0]);
    return new MapTypeAdapter<T>(this, gson, keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], gson.getAdapter(GenericTypeKey.get(keyAndValueTypes[1])), constructorLookup.get(typeToken));
  }
}
