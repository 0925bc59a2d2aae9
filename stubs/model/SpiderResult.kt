// Stand-in for the JS-spider engine's result type (see JsSpider), which runs no script here.
package model

class SpiderResult
