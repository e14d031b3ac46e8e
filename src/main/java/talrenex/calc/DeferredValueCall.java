/*
 * Runnable that, when run, passes its stored calculator and position to ExecPnlCalculator.update.
 */
package talrenex.calc;

import talrenex.OrderState;

class DeferredValueCall implements Runnable {
    DeferredValueCall(ExecPnlCalculator owner, final OrderState position) {
        this.owner = owner;
        this.position = position;
    }
    public void run() {
        ExecPnlCalculator.update(this.owner, this.position);
    }

    final OrderState position;
    final ExecPnlCalculator owner;
}
