// Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine), a library no registry here
// serves. The stand-in Matisse hands picking to the system's picker, which draws its own
// thumbnails, so nothing calls an engine: the interface has no members.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
