/*
 * Extracts fields from every barcode the host reports, one blocking extraction per barcode. The
 * host supplies two query strings and the barcode list. It receives one onResults call for each
 * barcode with a non-blank value, carrying that barcode's results and errors. Barcodes with blank
 * values produce no call, so an empty list produces none.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentRecord;

import java.util.ArrayList;
import java.util.List;

import app.core.Continuation;
import app.core.Holder;
import org.apache.commons.lang3.StringUtils;
import app.core.Task;

public class BarcodeFieldExtractor extends ExtractionStep
{
	public interface BarcodeFieldHost
	{
		String getFirstInput(ExtractionContext context);

		String getSecondInput(ExtractionContext context);

		List<BarCodeResult> getBarcodes(ExtractionContext context);

		void onResults(ExtractionContext context, List<List<DataField>> resultsList, List<Exception> exceptions);
	}

	private final IdDocumentRecord extractor;
	private final BarcodeFieldHost host;

	public BarcodeFieldExtractor(IdDocumentRecord extractor, BarcodeFieldHost host)
	{
		this.extractor = extractor;
		this.host = host;
	}

	@Override
	public void process(ExtractionContext context)
	{
		String jtQuery = host.getFirstInput(context);
		String expQuery = host.getSecondInput(context);
		List<BarCodeResult> barcodes = host.getBarcodes(context);

		// Each barcode with a value is extracted separately and its results are reported right away.
		for (BarCodeResult barcode : barcodes)
		{
			if (StringUtils.isBlank(barcode.getValue()))
			{
				continue;
			}

			// The lists are rebuilt on every iteration, so each onResults call carries at most one
			// result or one error from extraction, plus an interrupt. For barcodes [blank, "ABC"]
			// the host is called once.
			final List<Task<Void>> tasks = new ArrayList<>();
			final Holder<ArrayList<List<DataField>>> resultsList = new Holder<>(new ArrayList<List<DataField>>());
			final Holder<ArrayList<Exception>> errors = new Holder<>(new ArrayList<Exception>());

			Task<Void> barTask = extractor.extractAsync(jtQuery, expQuery, barcode.getValue(), barcode.getType())
					.continueWith(new Continuation<List<DataField>, Void>()
					{
						@Override
						public Void then(Task<List<DataField>> task) throws Exception
						{
							if (task.isFaulted())
							{
								errors.get().add(task.getError());
							}
							else
							{
								resultsList.get().add(task.getResult());
							}
							return null;
						}
					});
			tasks.add(barTask);

			try
			{
				// whenAll over a single task just waits for this barcode's continuation to finish.
				Task.whenAll(tasks).await();
			}
			catch (InterruptedException ex)
			{
				errors.get().add(ex);
			}
			finally
			{
				// Placed in finally so the host hears about this barcode even when waiting throws.
				// An interrupted wait arrives with an empty results list.
				host.onResults(context, resultsList.get(), errors.get());
			}
		}
	}
}
