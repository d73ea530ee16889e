package app.uri

/**
 * Lưu trữ [UriResolver] để thực hiện phân giải URI khi cần thiết
 */
object UriResolverHolder {

    @JvmField
    var resolver: UriResolver = IdentityUriResolver
}
