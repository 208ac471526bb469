package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.detection.IFaceDetector;

import javax.inject.Inject;

/**
 * Executes a selfie capture workflow.
 */
public class SelfieCaptureExperience extends SelfieBaseCaptureExperience {
	/**
	 * Face detection is injected after the base constructor has run. It is not available to code
	 * that runs during super.
	 */
	private static final String TAG = SelfieCaptureExperience.class.getSimpleName();

	@Inject
	public IFaceDetector faceDetector;

	/**
	 * Constructor using the default capture criteria.
	 *
	 * @param imageCaptureView The custom UI for the selfie capture experience.
	 */
	public SelfieCaptureExperience(ImageCaptureView imageCaptureView) {
		// A null holder is resolved here to a new default criteria holder.
		this(imageCaptureView, resolveHolder(null));
	}

	/**
	 * Constructor with capture criteria.
	 *
	 * @param imageCaptureView The custom UI for the selfie capture experience.
	 * @param holder            A holder for specifying specific behavior for this experience.
	 */
	public SelfieCaptureExperience(ImageCaptureView imageCaptureView, SelfieCaptureExperienceCriteriaHolder holder) {
		super(imageCaptureView, holder);

		// Injection must happen before faceDetector is read on the next line. Otherwise a null
		// detector would be passed on.
		Injector.getInjector(_ctx.getApplicationContext()).injectMembers(this);

		selfieDetector.setFaceDetector(faceDetector);

		// This runs only after the detector is wired, so base initialization can rely on face
		// detection.
		initBase(imageCaptureView, holder);

		// Any Google Play services result other than SUCCESS makes the constructor throw. In that
		// case no experience is created.
		checkGooglePlayServices();
	}

	@Override
	public void setCaptureCriteria(SelfieCaptureExperienceCriteriaHolder holder)
	{
		super.setCaptureCriteria(holder);
	}

	private static SelfieCaptureExperienceCriteriaHolder resolveHolder(SelfieCaptureExperienceCriteriaHolder holder)
	{
		return holder != null ? holder : new SelfieCaptureExperienceCriteriaHolder();
	}

	private void checkGooglePlayServices()
	{
		// Only ConnectionResult.SUCCESS counts as available. Repairable and missing states are
		// treated the same way.
		if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_ctx) != ConnectionResult.SUCCESS)
		{
			throw new KmcRuntimeException(ErrorInfo.KMC_UT_GOOGLE_PLAY_SERVICES_REPAIRABLE);
		}
	}
}
