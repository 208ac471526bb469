/*
 * Runs an asynchronous field extraction over a back image and blocks until it finishes. The host
 * supplies two query strings and the image, and always receives the outcome through onResult.
 * Extraction runs only when both a bitmap and the second query are present; otherwise the host is
 * called with no fields and no error. Results and failures travel from the task's continuation
 * back to the calling thread through two holders.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentRecord;

import java.util.List;

import app.core.Continuation;
import app.core.Holder;
import app.core.Task;

public class AsyncFieldExtractor extends ExtractionStep
{
	/**
	 * Callback interface that supplies the inputs for one extraction and receives its outcome.
	 */
	public interface AsyncFieldHost
	{
		String getFirstInput(ExtractionContext context);

		String getSecondInput(ExtractionContext context);

		Image getImage(ExtractionContext context);

		void onResult(ExtractionContext context, List<DataField> dataFields, Exception ex);
	}

	private final IdDocumentRecord extractor;
	private final AsyncFieldHost host;

	public AsyncFieldExtractor(IdDocumentRecord extractor, AsyncFieldHost host)
	{
		this.extractor = extractor;
		this.host = host;
	}

	@Override
	public void process(ExtractionContext context)
	{
		String jtQuery = host.getFirstInput(context);
		String expQuery = host.getSecondInput(context);
		Image backImage = host.getImage(context);

		final Holder<List<DataField>> dataFields = new Holder<>();
		final Holder<Exception> error = new Holder<>();

		// The first query is not checked and is passed on even when null; only the image and the
		// second query gate the extraction.
		if (hasImage(backImage) && expQuery != null)
		{
			extractFields(jtQuery, expQuery, backImage, dataFields, error);
		}

		// Called on every path, so the host always gets exactly one callback per process call.
		host.onResult(context, dataFields.get(), error.get());
	}

	private boolean hasImage(Image backImage)
	{
		return (backImage != null && backImage.getImageBitmap() != null);
	}

	// Runs the extraction and blocks until it completes, capturing either the fields or the error.
	private void extractFields(String jtQuery, String expQuery, Image backImage,
							   final Holder<List<DataField>> dataFields, final Holder<Exception> error)
	{
		// The continuation stores either the error or the result, never both. Await then makes
		// process synchronous from the caller's view.
		Task<Void> backTask =
				extractor.extractAsync(jtQuery, expQuery, backImage)
						.continueWith(new Continuation<List<DataField>, Void>()
						{
							@Override
							public Void then(Task<List<DataField>> task) throws Exception
							{
								if (task.isFaulted())
								{
									error.set(task.getError());
								}
								else
								{
									dataFields.set(task.getResult());
								}
								return null;
							}
						});
		try
		{
			backTask.await();
		}
		catch (InterruptedException ex)
		{
			// An interrupt while waiting is reported as the error and takes the place of any error
			// set by the continuation.
			error.set(ex);
		}
	}
}
