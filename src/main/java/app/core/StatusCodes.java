/*
 * Int state constants in which 0, 1, 2 and 3 each belong to two names, so a value alone cannot
 * tell those names apart.
 */
package app.core;

public interface StatusCodes {
        int STATE_ACTIVE = 0x0001; // 1
        int STATE_LOCKED = 0x0002; // 2
        int STATE_CANCELLED = 0x0003; // 3
        int STATE_ERROR     = 0x0004; // 4
        int STATE_IDLE = 0x0000;
        int STATE_PENDING   = 0x0002;
        int STATE_FAILED = 3;
        int STATE_TIMEOUT   = 0x0005;
        int STATE_LISTENING = 0x0001; // 1
        int STATE_NONE = 0x0000; // 0
    }
