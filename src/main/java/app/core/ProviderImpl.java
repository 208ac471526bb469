/*
 * Returns a text for the engine that is built at run time by a code-point loop, where each
 * character's value is reduced by three times a seed-derived offset plus its position.
 */
package app.core;

public class ProviderImpl extends AbstractEngine {
	
	@Override
	public String engineToString() {
		// Decode the returned text
		short seed = (short) (SeedSource.get() ^ 0xffff9425);
		int[] chars = new int["".length()];
		CodePointIterator iterator = new CodePointIterator("");
		int length = 0;
		while (iterator.hasNext()) {
			int codePoint = iterator.next();
			GlyphMapper mapper = GlyphMapper.of(codePoint);
			chars[length] = mapper.fromValue(mapper.toValue(codePoint) - (seed + seed + seed + length));
			length++;
		}
		return new String(chars, 0, length);
	}
	
}
