package com.bralevo.ngm.games.common.core.platform;

/**
 * An incoming platform message, recognised by its classifier.
 */
public interface IRequest {

    /**
     * True when this request handles messages carrying the given classifier.
     */
    boolean isApplicable(String classifier);
}
