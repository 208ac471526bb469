/*
 * Converts UUID values to and from JSON strings, reading a JSON null as a null UUID and writing a
 * null UUID as a JSON null.
 */
package app.core;

import java.io.IOException;
import java.util.UUID;

/**
 * Type Adapter for UUID objects
 */
public final class UuidTypeAdapter extends TypeAdapter<UUID>
{
	@Override
	public UUID read(JsonReader in) throws IOException
	{
		if (in.peek() == JsonToken.NULL)
		{
			in.nextNull();
			return null;
		}

		// UUID.fromString throws IllegalArgumentException on malformed text, and it is not caught
		// here.
		return UUID.fromString(in.nextString());
	}

	@Override
	public void write(JsonWriter out, UUID value) throws IOException
	{
		out.value(value == null ? null : value.toString());
	}
}
