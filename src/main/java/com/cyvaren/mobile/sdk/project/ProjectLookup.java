/*
 * Turns the project provider's callback-based queries into blocking calls that return a value or
 * throw. getHighestVersion, getVariant and getProject share one pattern: a one-count latch plus
 * holders for the result and the error, a listener that fills both holders and counts down, a wait
 * on the latch, and then throwIfError before the result is returned. FileResolverImpl chains these
 * calls, passing the version from getHighestVersion into getProject.
 */
package com.cyvaren.mobile.sdk.project;

import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import app.core.Holder;

public class ProjectLookup
{
    private final IProjectProvider projectProvider;

    public ProjectLookup(final IProjectProvider projectProvider)
    {
        this.projectProvider = projectProvider;
    }

    // throws exception!!
    public String getHighestVersion(final String projectName)
    {
        // A fresh latch and fresh holders on each call keep concurrent lookups on separate state.
        // The holders carry the listener's values over to this thread once await returns.
        final CountDownLatch latch = new CountDownLatch(1);
        final Holder<String> result = new Holder<>();
        final Holder<Exception> error = new Holder<>();
        try
        {
            // The version from SdkVersion.getSdkVersion() is passed along with the project name,
            // and the listener casts its result to String.
            projectProvider.getHighestVersion( projectName, SdkVersion.getSdkVersion(),
                    new ICompletionListener()
                    {
                        @Override
                        public void onComplete( final Object o, final Exception e )
                        {
                            complete( (String)o, e );
                        }

                        public void complete( final String o, final Exception e )
                        {
                            // Both holders are set before countDown, so this thread reads what the
                            // listener stored after await returns. Until the listener runs, this
                            // thread stays blocked in await.
                            result.set( o );
                            error.set( e );
                            latch.countDown();
                        }
                    } );
            latch.await();
            // A stored error takes precedence over the result: if one is present, the result is
            // discarded and the error is thrown.
            throwIfError( error );
        }
        catch( final InterruptedException e )
        {
            // Interruption while waiting becomes a KmcRuntimeException with the internal-error
            // code and the interruption as its cause.
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, e);
        }
        return result.get();
    }

    // throws exception!!
    public File getVariant(String projectName,
                           String subProjectName,
                           String variantName)
    {
        final CountDownLatch latch = new CountDownLatch(1);
        final Holder<File> result = new Holder<>();
        final Holder<Exception> error = new Holder<>();
        try
        {
            // Uses the same blocking pattern as getHighestVersion, resolving a variant's File from
            // the project, subproject and variant names.
            projectProvider.getVariant(projectName, subProjectName, variantName,
                    new ICompletionListener()
                    {
                        @Override
                        public void onComplete( final Object o, final Exception e )
                        {
                            complete( (File)o, e );
                        }

                        public void complete( final File o, final Exception e )
                        {
                            result.set( o );
                            error.set( e );
                            latch.countDown();
                        }
                    } );
            latch.await();
            throwIfError( error );
        }
        catch( final InterruptedException e )
        {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, e);
        }
        return result.get();
    }

    // throws exception!!
    public File getProject(final String projectName, final String version)
    {
        final CountDownLatch latch = new CountDownLatch(1);
        final Holder<File> result = new Holder<>();
        final Holder<Exception> error = new Holder<>();
        try
        {
            // FileResolverImpl passes the string returned by getHighestVersion as the version
            // here.
            projectProvider.getProject( projectName, version,
                    new ICompletionListener()
                    {
                        @Override
                        public void onComplete( final Object o, final Exception e )
                        {
                            complete( (File)o, e );
                        }

                        public void complete( final File o, final Exception e )
                        {
                            result.set( o );
                            error.set( e );
                            latch.countDown();
                        }
                    } );
            latch.await();
            throwIfError( error );
        }
        catch( final InterruptedException e )
        {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, e);
        }
        return result.get();
    }

    /**
     * A null holder value means success. Runtime exceptions, including KmcRuntimeException with
     * its error code, are rethrown unchanged, while checked exceptions are wrapped in
     * RuntimeException with the original as cause.
     */
    private void throwIfError(final Holder<Exception> error)
    {
        final Exception ex = error.get();
        if(ex!=null)
        {
            if (ex instanceof RuntimeException)
            {
                throw (RuntimeException) ex;
            }

            throw new RuntimeException(ex);
        }
    }
}
