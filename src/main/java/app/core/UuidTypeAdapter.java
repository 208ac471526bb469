package app.core;

import java.io.IOException;
import java.util.UUID;

/**
 * Type Adapter for UUID objects
 */
public final class UuidTypeAdapter extends Hxo<UUID>
{
	@Override
	public UUID tTo(kio in) throws IOException
	{
		if (in.krL() == cio.n)
		{
			in.OrL();
			return null;
		}

		return UUID.fromString(in.erL());
	}

	@Override
	public void cTo(Wio out, UUID value) throws IOException
	{
		out.MlF(value == null ? null : value.toString());
	}
}
