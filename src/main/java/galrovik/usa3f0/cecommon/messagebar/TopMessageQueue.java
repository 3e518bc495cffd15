/*
 * Keeps one process-wide list of pending top bar items, ordered by type val from smallest to
 * largest, with at most one item per type. enqueue replaces a same-typed item in place or inserts
 * and re-sorts, getFirst gives the head that the bar manager builds a bar for, and dismissFirst
 * pops it once that bar is dismissed or dropped.
 */
package galrovik.usa3f0.cecommon.messagebar;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import galrovik.usa3f0.cecommon.data.CoreEnums;

public class TopMessageQueue {
    private static TopMessageQueue instance;
    private LinkedList<TopMessageItem> queue = new LinkedList<>();
    /**
     * Orders by type val only; Collections.sort is stable, so items with equal vals keep their
     * relative order.
     */
    private Comparator<TopMessageItem> priorityComparator = new Comparator<TopMessageItem>() {
        @Override
        public int compare(TopMessageItem lhs, TopMessageItem rhs) {
            int result = 0;
            if(lhs.type.val() < rhs.type.val()) {
                result = -1;
            }else if(lhs.type.val() > rhs.type.val()) {
                result = 1;
            }
            return result;
        }
    };

    private TopMessageQueue() {
    }

    public static TopMessageQueue getInstance() {
        if(null == instance) {
            synchronized (TopMessageQueue.class) {
                if(null == instance) {
                    instance = new TopMessageQueue();
                }
            }
        }

        return instance;
    }

    /**
     * Every insert passes through this check, so no two queued items share a type.
     */
    private boolean replaceExisting(TopMessageItem data) {
        boolean result = false;
        for(int i = 0; i < queue.size(); i++) {
            if(queue.get(i).type == data.type) {
                queue.set(i, data);
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Example: a queue holding vals [1, 3] and a new val 2 becomes [2, 1, 3] after the push, then
     * [1, 2, 3] after sorting.
     */
    public void enqueue(TopMessageItem data) {
        if(!replaceExisting(data)) {
            queue.push(data);
            Collections.sort(queue, priorityComparator);
        }
    }

    public void dismissFirst() {
        if(!queue.isEmpty()) {
            queue.pop();
        }
    }

    /**
     * Sorts first so the head is the smallest val, then pops it only if it is a PayFail item; a
     * PayFail item further back stays queued.
     */
    public void removePayFailFirst() {
        Collections.sort(queue, priorityComparator);

        if(!queue.isEmpty() && queue.getFirst().type == CoreEnums.TopMessageBarType.PayFail) {
            queue.pop();
        }

    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public TopMessageItem getFirst() {
        return queue.isEmpty() ? null : queue.getFirst();
    }
}
