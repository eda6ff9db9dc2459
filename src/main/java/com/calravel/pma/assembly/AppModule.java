/*
 * A Hilt module in the singleton component; its @Binds method aliases the plain Context type to
 * Hilt's application context, so no separate provider method is needed.
 */
package com.calravel.pma.assembly;

import android.content.Context;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

@Module
@InstallIn(SingletonComponent.class)
public abstract class AppModule {

  /** An unqualified Context is the application context. */
  @Binds
  abstract Context bindContext(@ApplicationContext Context context);
}
