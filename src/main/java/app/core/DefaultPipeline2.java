/*
 * Pipeline that passes a new Digest384 and a ReplaySource to PipelineBase.
 */
package app.core;

public class DefaultPipeline2 extends PipelineBase
{
    public DefaultPipeline2()
    {
        super(new Digest384(), new ReplaySource());
    }
}
