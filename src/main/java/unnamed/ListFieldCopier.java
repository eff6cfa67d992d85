/*
 * Handles list fields of messages located by raw field offset through UnsafeUtils: freezing a
 * list, merging one message's list into another's, and handing out a writable list. A frozen list
 * is never written to. It is replaced by a larger slice copy, which is stored back at the offset.
 */
package unnamed;

import java.util.List;

public final class ListFieldCopier extends ListFieldHandler {

  @Override
  public final void makeImmutable(long offset, Object message) {
    ((AbstractList2) (ProtoList) UnsafeUtils.getObject(message, offset)).isMutable = false;
  }

  @Override
  public final void mergeLists(MessageBase target, Object source, long offset) {
    ProtoList targetList = (ProtoList) UnsafeUtils.getObject(target, offset);
    List sourceList = (ProtoList) UnsafeUtils.getObject(source, offset);
    int targetSize = targetList.size();
    int sourceSize = sourceList.size();
    // No copy is made when either list is empty, and an empty target ends up holding the source
    // list object itself.
    if (targetSize > 0 && sourceSize > 0) {
      if (!((AbstractList2) targetList).isMutable) {
        targetList = targetList.slice(sourceSize + targetSize);
      }
      targetList.addAll(sourceList);
    }
    UnsafeUtils.putObject(target, offset, targetSize > 0 ? targetList : sourceList);
  }

  @Override
  public final List mutableListAt(long offset, Object message) {
    ProtoList list = (ProtoList) UnsafeUtils.getObject(message, offset);
    if (!((AbstractList2) list).isMutable) {
      int size = list.size();
      // Capacity is 10 for an empty list, otherwise double the size, so 4 elements give 8.
      list = list.slice(size == 0 ? 10 : size * 2);
      UnsafeUtils.putObject(message, offset, list);
    }
    return list;
  }
}
