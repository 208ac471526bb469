/*
 * Provider that assembles an IdExtractionEngine from fifteen Component instances and one
 * ScoreConfig. Each comes from its own provider, which is stored in a field at construction and
 * queried again whenever createInstance or get runs. Every call therefore yields a new engine,
 * built from whatever the providers hand out at that moment. The static create method only wraps
 * the sixteen providers.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.config.ScoreConfig;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class IdExtractorFactory implements ObjectProvider {
	/**
	 * The fifteen Component providers reach the engine strictly by position: this one feeds its
	 * first constructor argument, the next one the second, and so on. Because all of them share
	 * one type, swapping two compiles without error but changes which component fills each engine
	 * slot.
	 */
	private final Provider2<Component> firstProvider;

	private final Provider2<Component> secondProvider;

	private final Provider2<Component> thirdProvider;

	private final Provider2<Component> fourthProvider;

	private final Provider2<Component> fifthProvider;

	private final Provider2<Component> sixthProvider;

	private final Provider2<Component> seventhProvider;

	private final Provider2<Component> eighthProvider;

	private final Provider2<Component> ninthProvider;

	private final Provider2<Component> tenthProvider;

	private final Provider2<Component> eleventhProvider;

	private final Provider2<Component> twelfthProvider;

	private final Provider2<Component> thirteenthProvider;

	private final Provider2<Component> fourteenthProvider;

	private final Provider2<Component> fifteenthProvider;

	/**
	 * Supplies the engine's last constructor argument, after all fifteen components.
	 */
	private final Provider2<ScoreConfig> scoreConfigProvider;

	@Override
	public Object get() {
		return createInstance();
	}

	/**
	 * Parameters map one to one, in order, onto the fields, and provider16 is the ScoreConfig
	 * source.
	 */
	public IdExtractorFactory(Provider2<Component> provider, Provider2<Component> provider2, Provider2<Component> provider3, Provider2<Component> provider4, Provider2<Component> provider5, Provider2<Component> provider6, Provider2<Component> provider7, Provider2<Component> provider8, Provider2<Component> provider9, Provider2<Component> provider10, Provider2<Component> provider11, Provider2<Component> provider12, Provider2<Component> provider13, Provider2<Component> provider14, Provider2<Component> provider15, Provider2<ScoreConfig> provider16) {
		this.firstProvider = provider;
		this.secondProvider = provider2;
		this.thirdProvider = provider3;
		this.fourthProvider = provider4;
		this.fifthProvider = provider5;
		this.sixthProvider = provider6;
		this.seventhProvider = provider7;
		this.eighthProvider = provider8;
		this.ninthProvider = provider9;
		this.tenthProvider = provider10;
		this.eleventhProvider = provider11;
		this.twelfthProvider = provider12;
		this.thirteenthProvider = provider13;
		this.fourteenthProvider = provider14;
		this.fifteenthProvider = provider15;
		this.scoreConfigProvider = provider16;
	}

	/**
	 * Calls get on all sixteen providers in field order, first through fifteenth and then
	 * scoreConfig, and passes the results to the engine constructor in that same order.
	 */
	public IdExtractionEngine createInstance() {
		return new IdExtractionEngine(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get(), this.seventhProvider.get(), this.eighthProvider.get(), this.ninthProvider.get(), this.tenthProvider.get(), this.eleventhProvider.get(), this.twelfthProvider.get(), this.thirteenthProvider.get(), this.fourteenthProvider.get(), this.fifteenthProvider.get(), this.scoreConfigProvider.get());
	}

	public static IdExtractorFactory create(Provider2<Component> provider, Provider2<Component> provider2, Provider2<Component> provider3, Provider2<Component> provider4, Provider2<Component> provider5, Provider2<Component> provider6, Provider2<Component> provider7, Provider2<Component> provider8, Provider2<Component> provider9, Provider2<Component> provider10, Provider2<Component> provider11, Provider2<Component> provider12, Provider2<Component> provider13, Provider2<Component> provider14, Provider2<Component> provider15, Provider2<ScoreConfig> provider16) {
		return new IdExtractorFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16);
	}
}
