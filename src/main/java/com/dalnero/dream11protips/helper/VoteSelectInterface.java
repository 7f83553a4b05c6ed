package com.dalnero.dream11protips.helper;

/**
 * Told which poll option was chosen in VoteOptionAdapter.
 */
public interface VoteSelectInterface {
    void getSelectedOptionId(String id);
}
