/*
 * Keeps a process-wide record of activities in one static Stack and exposes it through the List
 * interface. Each List method forwards to a named method (add to pushActivity, get to getActivity
 * and so on). That named method reads or changes the static stack, with its own guards for null
 * arguments, indexes past the end and empty collections. Because the stack is static, every
 * ActivityStack instance and the static getTopActivity see the same entries. The most recently
 * pushed activity sits at the highest index.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

import toolkit.CollectionUtils;

public final class ActivityStack implements List {
    
    /**
     * Shared by all instances and raw-typed. Entries read back through getActivity or
     * removeActivityAt are cast to Activity, so only Activity objects should be put here,
     * including by code that adds to it directly.
     */
    public static final Stack stack = new Stack();

    /** The latest activity on the stack, or null when it is empty. */
    public static Activity getTopActivity() {
        return stack.isEmpty() ? null : (Activity) stack.peek();
    }
    /**
     * A non-Activity object fails the cast with ClassCastException, and null is ignored silently.
     * The index goes to Stack.add unchecked, so it must lie in 0..activityCount().
     */
    public final void insertActivity(int i, Object obj) {
        Activity activity = (Activity) obj;
        if (activity == null) {
            return;
        }
        stack.add(i, activity);
    }
    
    /**
     * Appends at the top, and returns false for null instead of storing it.
     */
    public final boolean pushActivity(Object obj) {
        Activity activity = (Activity) obj;
        return activity == null ? false : stack.add(activity);
    }
    
    public final boolean insertAllActivities(int i, Collection collection) {
        // When CollectionUtils.isEmpty reports the collection empty, returns false and leaves the
        // stack untouched. The elements themselves are neither cast nor null-checked.
        return CollectionUtils.isEmpty(collection) ? false : stack.addAll(i, collection);
    }
    
    public final boolean pushAllActivities(Collection collection) {
        return CollectionUtils.isEmpty(collection) ? false : stack.addAll(collection);
    }
    
    public final void clearActivities() {
        stack.clear();
    }
    
    public final boolean containsActivity(Object obj) {
        Collection collection = stack;
        // An empty stack answers false without calling contains.
        if (!CollectionUtils.isEmpty(collection)) {
            return collection.contains(obj);
        }
        return false;
    }
    
    public final boolean containsAllActivities(Collection collection) {
        // An empty argument collection answers false, whatever the stack holds.
        return CollectionUtils.isEmpty(collection) ? false : stack.containsAll(collection);
    }
    
    /**
     * An index at or past the end gives null rather than an exception, while a negative index
     * reaches Stack.get unchecked. With 2 entries, 1 returns the top activity and 2 returns null.
     */
    public final Object getActivity(int i) {
        if (i >= activityCount()) {
            return null;
        }
        return (Activity)stack.get(i);
    }
    
    public final int indexOfActivity(Object obj) {
        // Null is answered with -1 without searching, so a null entry is never reported.
        return obj == null ? -1 : stack.indexOf(obj);
    }
    
    public final boolean isStackEmpty() {
        return CollectionUtils.isEmpty(stack);
    }
    
    /**
     * Walks from the bottom (oldest) to the top. The iterator is Vector's fail-fast one, so
     * changing the stack other than through it during iteration throws
     * ConcurrentModificationException.
     */
    public final Iterator activityIterator() {
        return stack.iterator();
    }
    
    public final int lastIndexOfActivity(Object obj) {
        return obj == null ? -1 : stack.lastIndexOf(obj);
    }
    
    public final ListIterator activityListIterator() {
        return stack.listIterator();
    }
    
    public final ListIterator activityListIteratorAt(int i) {
        return stack.listIterator(i);
    }
    
    /**
     * Same bounds rule as getActivity: past the end yields null and nothing is removed.
     */
    public final Object removeActivityAt(int i) {
        if (i >= activityCount()) {
            return null;
        }
        return (Activity)stack.remove(i);
    }
    
    public final boolean removeActivity(Object obj) {
        return obj == null ? false : stack.remove(obj);
    }
    
    public final boolean removeAllActivities(Collection collection) {
        return CollectionUtils.isEmpty(collection) ? false : stack.removeAll(collection);
    }
    
    public final boolean retainAllActivities(Collection collection) {
        // An empty argument returns false and keeps every entry, whereas a non-empty one removes
        // all entries not in it.
        return CollectionUtils.isEmpty(collection) ? false : stack.retainAll(collection);
    }
    
    /**
     * Null leaves the slot unchanged and returns null. Otherwise the method returns the activity
     * previously at i.
     */
    public final Object setActivity(int i, Object obj) {
        Activity activity = (Activity) obj;
        if (activity == null) {
            return null;
        }
        return (Activity) stack.set(i, activity);
    }
    
    public final int activityCount() {
        return stack.size();
    }
    
    /**
     * Null unless both bounds are at most activityCount(). With 3 entries, (0, 2) gives the first
     * two and (0, 3) gives all three.
     */
    public final List subActivities(int i, int i2) {
        return ((i <= activityCount()) && (i2 <= activityCount())) ? stack.subList(i, i2) : null;
    }
    
    public final Object[] toActivityArray() {
        return stack.toArray();
    }
    
    public final Object[] toActivityArray(Object[] objArr) {
        // A null array is returned as is instead of being passed to Stack.toArray.
        return objArr != null ? stack.toArray(objArr) : objArr;
    }
    
    
    /**
     * From here on the List methods only delegate, so List callers get the same null, bounds and
     * empty-collection handling as the named methods.
     */
    @Override // java.util.List
    public final void add(int i, Object obj) {
        insertActivity(i, obj);
    }
    
    @Override // java.util.List
    public final boolean add(Object obj) {
        return pushActivity(obj);
    }
    
    @Override // java.util.List
    public final boolean addAll(int i, Collection collection) {
        return insertAllActivities(i, collection);
    }
    
    @Override // java.util.List
    public final boolean addAll(Collection collection) {
        return pushAllActivities(collection);
    }
    
    @Override // java.util.List
    public final void clear() {
        clearActivities();
    }
    
    @Override // java.util.List
    public final boolean contains(Object obj) {
        return containsActivity(obj);
    }
    
    @Override // java.util.List
    public final boolean containsAll(Collection collection) {
        return containsAllActivities(collection);
    }
    
    @Override // java.util.List
    public final Object get(int i) {
        return getActivity(i);
    }
    
    @Override // java.util.List
    public final int indexOf(Object obj) {
        return indexOfActivity(obj);
    }
    
    @Override // java.util.List
    public final boolean isEmpty() {
        return isStackEmpty();
    }

    @Override // java.util.Collection
    public final Iterator iterator() {
        return activityIterator();
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        return lastIndexOfActivity(obj);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return activityListIterator();
    }

    @Override // java.util.List
    public final ListIterator listIterator(int i) {
        return activityListIteratorAt(i);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        return removeActivityAt(i);
    }

    @Override // java.util.Collection, java.util.List
    public final boolean remove(Object obj) {
        return removeActivity(obj);
    }

    @Override // java.util.Collection, java.util.List
    public final boolean removeAll(Collection collection) {
        return removeAllActivities(collection);
    }

    @Override // java.util.Collection, java.util.List
    public final boolean retainAll(Collection collection) {
        return retainAllActivities(collection);
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        return setActivity(i, obj);
    }

    @Override // java.util.List
    public final int size() {
        return activityCount();
    }

    @Override // java.util.List
    public final List subList(int i, int i2) {
        return subActivities(i, i2);
    }

    @Override // java.util.Collection, java.util.List
    public final Object[] toArray(Object[] objArr) {
        return toActivityArray(objArr);
    }

    @Override // java.util.Collection, java.util.List
    public final Object[] toArray() {
        return toActivityArray();
    }
}
