/*
 * Completes a SettableFuture once a fixed number of callbacks have reported. The success and
 * failure counters and the last error are updated under one lock, and each update calls
 * tryComplete. When the total equals expected, the future gets a null result if no call failed, or
 * an ExecutionException wrapping the last error otherwise.
 */
package app.core;

import java.util.concurrent.ExecutionException;

public final class CountingCallback
    implements ComboHandler
{

			private final Object lock = new Object();

			private final int expected;

			private int successCount;

			private int failureCount;

			private final SettableFuture<Void> future;

			private Exception lastError;

			public CountingCallback(int expected, SettableFuture<Void> future)
			{
				this.expected = expected;
				this.future = future;
			}

			private final void tryComplete()
			{
				// The test is equality, so with expected 3 only the third report completes the
				// future; any later report pushes the sum past 3 and does nothing.
				if ((successCount + failureCount) == expected)
				{
					if (lastError == null)
					{
						future.setResult(null);
					}
					else
					{
						// The message starts with the failure count and ends with the expected
						// count, with text from StringDecoder between them.
						StringBuilder builder = new StringBuilder(54).append(failureCount)
								.append(StringDecoder.decodeMessage("", (short)(KeySourceD.seed() ^ 0xffffa83a))).append(expected);   //$NON-NLS-1$
						short key = (short)(KeySourceD.seed() ^ 0xffffa494);
						int[] codes = new int["".length()];
						CodePointReader reader = new CodePointReader("");
						int count = 0;
						while (reader.hasNext())
						{
							int codePoint = reader.next();
							GlyphMapper mapper = GlyphMapper.of(codePoint);
							codes[count] = mapper.fromIndex(key + key + count + mapper.toIndex(codePoint));
							count++;
						}
						future.setException(new ExecutionException(builder.append(new String(codes, 0, count)).toString(), lastError));
					}
				}
			}

			@Override
			public final void onSuccess(Object value)
			{
				synchronized (lock)
				{
					successCount++;
					tryComplete();
				}
			}

			@Override
			public final void onError(Exception error)
			{
				synchronized (lock)
				{
					failureCount++;
					lastError = error;
					tryComplete();
				}
			}

		};
