/*
 * Supplies GetReceiverEmailFromSegmentAuthorUseCase instances to Dagger. Each get() builds a new
 * use case with no dependencies, while the factory itself is one shared instance.
 */
package com.calravel.pma.feature.voicerecording.interactor;

import dagger.internal.Factory;

public final class GetReceiverEmailFromSegmentAuthorUseCase_Factory implements Factory<GetReceiverEmailFromSegmentAuthorUseCase> {
  @Override
  public GetReceiverEmailFromSegmentAuthorUseCase get() {
    return newInstance();
  }

  public static GetReceiverEmailFromSegmentAuthorUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetReceiverEmailFromSegmentAuthorUseCase newInstance() {
    return new GetReceiverEmailFromSegmentAuthorUseCase();
  }

  /**
   * The holder class delays creating the shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final GetReceiverEmailFromSegmentAuthorUseCase_Factory INSTANCE = new GetReceiverEmailFromSegmentAuthorUseCase_Factory();
  }
}
